package viewtags

import com.test.demo2.R

/** View tag keys used by ViewTagUtils. */
object TagKeys {
    val stateKey: Int = R.id.viewtags_state
    val flagKey: Int = R.id.viewtags_flag
}
