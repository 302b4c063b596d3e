/*
 * An empty class that declares no fields or methods.
 */
package com.pelrano.arkaysell.adapter;

public class ViewPagerAdapter {
}
