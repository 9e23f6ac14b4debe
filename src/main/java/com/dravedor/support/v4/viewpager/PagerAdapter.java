package com.dravedor.support.v4.viewpager;

public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
