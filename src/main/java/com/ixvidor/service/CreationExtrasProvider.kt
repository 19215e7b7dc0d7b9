/*
 * Gives ViewModelLazy the activity's default CreationExtras, read again on each invoke() call.
 */
package com.ixvidor.service

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return activity.defaultViewModelCreationExtras
    }
}
