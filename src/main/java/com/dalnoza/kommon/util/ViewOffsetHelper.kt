package com.dalnoza.kommon.util

import android.view.View

/**
 * The offset helper kept in a view's tag (View.viewOffsetHelper).
 */
class ViewOffsetHelper(val view: View)
