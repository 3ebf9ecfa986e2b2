/*
 * Empty view model for the main fragment, adding nothing to BaseViewModel.
 */
package com.dorrador.bigbang.ocr.viewmodel;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

public class MainFragmentViewModel extends BaseViewModel {
}
