/*
 * Plain holder for one record entry: an index, a label and a tag, a count with minimum and
 * maximum, and limit, offset and step values. Every setter stores its value unchanged, so nothing
 * keeps count between minCount and maxCount or checks step, limit or offset, and callers must
 * enforce any such ranges themselves.
 */
package com.belletra.jsbc.view2d.record;

public class RecordData {
	private int index;
	
	/** 限制 */
	private int limit;
	
	/** 偏移量 */
	private int offset;
	
	/** 名称 */
	private String label;
	
	/** 计数 */
	private int count;
	
	/** 最大计数 */
	private int maxCount;
	
	/** 最小计数 */
	private int minCount;
	
	private int step;
	
	private String tag;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getIndex() {
		return index;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getLimit() {
		return limit;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public int getStep() {
		return step;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public String getTag() {
		return tag;
	}

	public void setMinCount(int minCount) {
		this.minCount = minCount;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getMinCount() {
		return minCount;
	}

	public int getOffset() {
		return offset;
	}

}
