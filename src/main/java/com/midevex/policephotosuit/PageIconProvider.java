package com.midevex.policephotosuit;

/**
 * Lets a pager supply one drawable id per tab position.
 */
public interface PageIconProvider {
	/**
	 * Returns the resource id of the tab icon for the given position.
	 */
	int getPageIconResId(int position);
}
