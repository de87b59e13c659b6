/*
 * Collects a new account's profile on one page, and handles the avatar in three steps. next opens
 * the image picker, and the pick goes to DispatchListener 27. The crop screen's OK result, through
 * cropLauncher, calls handleCropResult, which uploads the file at cropUri and stores the returned
 * path in the shared LoginViewModel. The layout binds to that same activity-scoped view model, so
 * the nickname, sex and password fields share state with the other login pages.
 */
package app.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.callback.DispatchListener
import app.clicks.ViewClickRouter
import callback.UploadCallback
import com.bumptech.glide.Glide
import com.live.fox.R
import com.live.fox.common.BaseFragment
import com.live.fox.common.RadioCheckedListener
import com.live.fox.data.entity.UploadUserIconBean
import com.live.fox.data.entity.cp.UrlBuilder
import com.live.fox.data.network.okhttp.OkHttpUtil
import com.live.fox.data.network.okhttp.RequestParam
import com.live.fox.databinding.ModifyuserinfoFragmentBinding
import com.live.fox.utils.ToastUtils
import java.io.File

/**
 * The "complete your profile" page of a new account (LoginPageType.ModifyUserinfo): avatar (pick,
 * crop, upload), nickname, sex and password; its button registers.
 */
class AvatarEditFragment : BaseFragment() {
    lateinit var userInfo: LoginViewModel
    lateinit var binding: ModifyuserinfoFragmentBinding
    var cropUri: Uri? = null
    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is started.
     */
    private val pickLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia(), DispatchListener(this, 27))
    val cropLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A cancelled crop leaves the current avatar and its address unchanged.
            if (it.resultCode == Activity.RESULT_OK) handleCropResult()
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.modifyuserinfo_fragment, container, false, null)
        // Scoped to the activity rather than the fragment, so values written here outlive this
        // page and reach the registration step.
        userInfo = ViewModelProvider(requireActivity()).get(LoginViewModel::class.java)
        binding.setViewModel(userInfo)
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.rbSex.setOnCheckedChangeListener(RadioCheckedListener(1, this))
        binding.ivHead.setOnClickListener(ViewClickRouter(this, 18))
        rootView = binding.root
        return rootView
    }

    /** Opens the picker; the picked image goes to the square crop (DispatchListener 27). */
    fun next() {
        pickLauncher.launch(PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build())
    }

    /** Uploads the cropped avatar; its address is what registration sends. */
    fun handleCropResult() {
        // With no crop target recorded, nothing is uploaded.
        val file = File(cropUri?.path ?: return)
        OkHttpUtil.upload(RequestParam(UrlBuilder.build(StringBuilder(), "/center-client/center/upload/userIcon")).apply { put("file", file) },
            object : UploadCallback() {
                override fun onResult(code: Int, msg: String?, result: Any?) {
                    // A non-zero code or a missing body shows the server message and keeps the
                    // previous avatar address.
                    if (code != 0 || result == null) {
                        ToastUtils.show(msg)
                        return
                    }
                    // The address is stored even if the page has gone, so registration still gets
                    // it.
                    userInfo.avatarUrl = (result as UploadUserIconBean).filePath
                    // The preview is loaded only while the fragment is attached.
                    if (isAdded) Glide.with(this@AvatarEditFragment).load(userInfo.avatarUrl).into(binding.ivHead)
                }
            })
    }
}
