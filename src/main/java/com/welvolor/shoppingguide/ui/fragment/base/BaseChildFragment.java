package com.welvolor.shoppingguide.ui.fragment.base;

/**
 * Base of the fragments that sit in a pager or tab of a host screen; the lifecycle is BaseFragment's.
 */
public abstract class BaseChildFragment extends BaseFragment {
}
