package com.framework.common_lib.base;

import androidx.lifecycle.ViewModel;

/**
 * Base of the screens' view models; each screen's BaseActivity creates its own through ViewModelProvider.
 */
public class BaseViewModel extends ViewModel {
}
