/*
 * Footer-pull step for HomeFragment: it marks the load as an append (pageState 1), moves to the
 * next page and requests it.
 */
package com.galnera.zeroshop.fragment;

class LoadMoreGoodsTask implements Runnable {
    final HomeFragment fragment;

    LoadMoreGoodsTask(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void run() {
        fragment.pageState = 1;
        fragment.page = fragment.page + 1;
        fragment.loadGoods();
    }
}
