/*
 * Beneficial mob effect with a fixed RGB colour and no behaviour beyond MobEffect's defaults.
 */
package obredor.trmt.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class LightnessEffect extends MobEffect {

    public LightnessEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xFBDC93);
    }
}
