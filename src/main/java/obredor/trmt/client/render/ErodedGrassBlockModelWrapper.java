/*
 * Client-only model wrapper whose bake step delegates to the wrapped model and hands the baked
 * result to an ErodedGrassBlockModel, so that model sits around the normal one.
 */
package obredor.trmt.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.model.loading.v1.WrapperGroupableModel;
import net.minecraft.class_1087;
import net.minecraft.class_7775;
import net.minecraft.class_9979;

@SuppressWarnings("UnstableApiUsage")
@Environment(EnvType.CLIENT)
public class ErodedGrassBlockModelWrapper extends WrapperGroupableModel {

    public ErodedGrassBlockModelWrapper(class_9979 wrapped) {
        // The superclass keeps this model as the wrapped field that the bake method reads later.
        super(wrapped);
    }

    // Bakes the wrapped model and wraps the result in an ErodedGrassBlockModel
    @Override
    public class_1087 method_65542(class_7775 baker) {
        return new ErodedGrassBlockModel(wrapped.method_65542(baker));
    }
}
