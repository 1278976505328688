// Stand-in for Minecraft's widget: the position fields the accessor targets.
package net.minecraft.client.gui.components;

public abstract class AbstractWidget {
    private int x;
    private int y;
}
