package com.cybetor.base;

/**
 * Type of the tab screens' location picker field; the pickers themselves are
 * EnhancedObjectBasedBottomSheet.
 */
public class BaseSimpleTextBottomSheetRecycle<T> {
}
