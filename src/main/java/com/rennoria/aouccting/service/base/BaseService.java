/*
 * Stores the Android Context handed to the protected constructor, for use by subclasses.
 */
package com.rennoria.aouccting.service.base;

import android.content.Context;

public class BaseService {

    public Context context;
    protected BaseService(Context context) {
        this.context = context;
    }
}
