/*
 * Carries a count and a list of NeedBean items, set separately, so count need not match
 * needs.size().
 */
package org.alsator.android.bean;

import java.util.List;

public class NeedPageBean {
 
	private int count;
	private List<NeedBean> needs;
	public void setCount(int count) {
		this.count = count;
	}
	public void setNeeds(List<NeedBean> needs) {
		this.needs = needs;
	}
	public int getCount() {
		return count;
	}
	public List<NeedBean> getNeeds() {
		return needs;
	}

	
}
