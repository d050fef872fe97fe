/*
 * Calls startSpecialFunction on the home page's presenter for any click, ignoring which view fired
 * and reading the presenter at click time.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class HomeSpecialFunctionClickListener implements View.OnClickListener {
    private final HomePageActivityNew homePage;
    
    HomeSpecialFunctionClickListener(HomePageActivityNew homePage) {
        super();
        this.homePage = homePage;
    }
    
    @Override
    public void onClick(View v) {
        homePage.presenter.startSpecialFunction();
    }
}
