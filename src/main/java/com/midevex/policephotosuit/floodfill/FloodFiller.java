/*
 * Copies the bitmap's pixels into an array, then walks the matching region breadth-first from the
 * start point using a queue and a visited array. Matching pixels are recoloured in the array, and
 * the whole array is written back to the bitmap once at the end. setTolerance must be called
 * before floodFill for any tolerance to apply; left unset it is 0, so only exact colour matches
 * are filled.
 */
package com.midevex.policephotosuit.floodfill;

import android.graphics.Bitmap;

import java.util.ArrayDeque;

/**
 * Fills, in the bitmap itself, the 4-connected region around a point whose pixels are within the
 * tolerance of the target colour on each of the alpha, red, green and blue channels.
 */
public final class FloodFiller {
    private final Bitmap bitmap;
    private final int targetColor;
    private final int replacementColor;
    private int tolerance;

    public FloodFiller(Bitmap bitmap, int targetColor, int replacementColor) {
        this.bitmap = bitmap;
        this.targetColor = targetColor;
        this.replacementColor = replacementColor;
    }

    public void setTolerance(int tolerance) {
        this.tolerance = tolerance;
    }

    public void floodFill(int x, int y) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        boolean[] visited = new boolean[pixels.length];
        ArrayDeque<FillNode> queue = new ArrayDeque<>();
        // The start node carries the start pixel's own colour, so x and y are expected to lie
        // inside the bitmap.
        queue.add(new FillNode(this, x, y, pixels[y * width + x]));
        while (!queue.isEmpty()) {
            FillNode node = queue.poll();
            int index = node.y * width + node.x;
            // Each node holds its pixel's colour as read when it was queued, and one pixel can be
            // queued by several neighbours, so the visited check stops it being filled twice.
            if (visited[index] || !matches(node.color)) {
                continue;
            }
            visited[index] = true;
            pixels[index] = replacementColor;
            // Only in-bounds neighbours are queued, so the fill stays 4-connected and never wraps
            // from one row's end to the next row.
            if (node.x > 0) queue.add(new FillNode(this, node.x - 1, node.y, pixels[index - 1]));
            if (node.x < width - 1) queue.add(new FillNode(this, node.x + 1, node.y, pixels[index + 1]));
            if (node.y > 0) queue.add(new FillNode(this, node.x, node.y - 1, pixels[index - width]));
            if (node.y < height - 1) queue.add(new FillNode(this, node.x, node.y + 1, pixels[index + width]));
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    private boolean matches(int color) {
        for (int shift = 0; shift < 32; shift += 8) {
            // One 8-bit channel per pass, at shifts 0, 8, 16 and 24 (blue, green, red, alpha).
            // Example: tolerance 10, target 0xFF808080, pixel 0xFF8A8080; red differs by 0x8A -
            // 0x80 = 10, which is not above 10, so the pixel matches.
            if (Math.abs(((color >>> shift) & 0xFF) - ((targetColor >>> shift) & 0xFF)) > tolerance) {
                return false;
            }
        }
        return true;
    }
}
