/*
 * Callback fired after a typed cart count has been written to its item.
 */
package com.galnera.zeroshop.adapter;

public abstract interface CountChangeListener
{
  public abstract void onCountChanged();
}
