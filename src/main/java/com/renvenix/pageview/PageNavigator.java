package com.renvenix.pageview;

/** Paging of a long list: the listeners a page bar calls. */
public class PageNavigator {
	public interface OnNavigateListener {
		void onPage(int pos);

		void onBack();
	}

	public interface OnPageSelectListener {
		void onPageSelect(int pos);
	}
}
