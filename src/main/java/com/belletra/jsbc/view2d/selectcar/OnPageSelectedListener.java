package com.belletra.jsbc.view2d.selectcar;

/**
 * CarPager 切换页面时的回调。
 */
public interface OnPageSelectedListener {

	/**
	 * 切换到index对应的车
	 * @param index 选中页的序号
	 */
	public void onPageSelected(int index);
}
