/*
 * Feeds a ViewPager from a list of fragments held by reference. Each element is cast to Fragment,
 * and the list's current size is reported as the page count.
 */
package com.galnera.zeroshop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter
{
	private List fragments;

	public FragmentListPagerAdapter(FragmentManager fm,List fragments)
	{
		super(fm);
		this.fragments = fragments;
	}
	
	@Override
	public Fragment getItem(int index)
	{
		return (Fragment)fragments.get(index);
	}

	@Override
	public int getCount()
	{
		return fragments.size();
	}
}
