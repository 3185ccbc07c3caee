/*
 * Holds one pixel position and a color for a flood fill, together with the FloodFiller that owns
 * it.
 */
package com.midevex.policephotosuit.floodfill;

public final class FillNode {
    final FloodFiller filler;
    public int x;
    public int y;
    public int color;

    public FillNode(FloodFiller filler, int x, int y, int color) {
        this.filler = filler;
        this.x = x;
        this.y = y;
        this.color = color;
    }
}
