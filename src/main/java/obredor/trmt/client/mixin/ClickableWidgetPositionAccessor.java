/*
 * Mixin accessor that exposes setters for AbstractWidget's x and y fields, so client code can move
 * a widget by casting it to this interface.
 */
package obredor.trmt.client.mixin;

import net.minecraft.client.gui.components.AbstractWidget;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor for setting a widget's position directly.
 */
@Mixin(AbstractWidget.class)
public interface ClickableWidgetPositionAccessor {

    @Accessor("x")
    void trmt$setX(int x);

    @Accessor("y")
    void trmt$setY(int y);
}
