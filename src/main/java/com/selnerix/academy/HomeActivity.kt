package com.selnerix.academy

import com.selnerix.base.BaseHomeActivity
import com.selnerix.delegate.NewHomeDelegate
import me.yokeyword.fragmentation.ISupportFragment

/**
 * The home screen: NewHomeDelegate with its three tab pages.
 */
class HomeActivity : BaseHomeActivity() {
    override fun setRootDelegate(): ISupportFragment = NewHomeDelegate()
}
