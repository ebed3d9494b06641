/*
 * Header-pull step for HomeFragment: pageState -1 with page 1 makes the goods reply replace the
 * list, and the banners are reloaded too.
 */
package com.galnera.zeroshop.fragment;

class ReloadGoodsTask implements Runnable {
    final HomeFragment fragment;

    ReloadGoodsTask(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void run() {
        fragment.pageState = -1;
        fragment.page = 1;
        fragment.loadGoods();
        fragment.loadBanners();
    }
}
