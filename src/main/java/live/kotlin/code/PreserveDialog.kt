/*
 * A full-screen dialog that shows a PreserveNote's title and content and lists its comma-separated
 * service links. onCreate reads the note from the fragment arguments, so the note is known before
 * onCreateView builds the views. onResume then stretches the window, extends it into the display
 * cutout, and installs this class as key listener so the back key cannot dismiss the dialog.
 * Tapping a link row opens the link with ACTION_VIEW; if no app handles it, an https-prefixed form
 * goes to MoneyFormatter.openUrl.
 */
package live.kotlin.code

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.live.fox.R
import com.live.fox.utils.LogUtils2
import live.kotlin.code.entity.PreserveNote
import format.MoneyFormatter

class PreserveDialog : DialogFragment(), DialogInterface.OnKeyListener {

    /**
     * This is null when no arguments were passed or the key holds no PreserveNote, and the title
     * and content then show nothing.
     */
    var note: PreserveNote? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置样式和主题
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
        note = arguments?.let {
            // From API 33 the typed getParcelable overload is used. Older versions use the untyped
            // one with a safe cast, so a value of the wrong type yields null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("preserve note data key", PreserveNote::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable("preserve note data key") as? PreserveNote
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_preserve_dialog, container, false)
        val title = view.findViewById<TextView>(R.id.preserve_title)
        val content = view.findViewById<TextView>(R.id.preserve_content)
        title.text = note?.title
        content.text = note?.content
        // 加载客服
        val customer = view.findViewById<RecyclerView>(R.id.preserve_service)
        // 关闭按钮
        val quit = view.findViewById<TextView>(R.id.preserve_quit)
        quit.setOnClickListener { }
        customer.layoutManager = LinearLayoutManager(requireContext())

        this.note?.let {
            it.service_link?.let {
                // There is one row per comma-separated piece: "a,b" gives two rows, and a link
                // without a comma gives one row.
                val adapter = CustomerAdapter(it.split(","))
                adapter.onItemClick = { position ->
                    try {
                        // The tapped position indexes the same split. Without a comma the whole
                        // string is used, which equals split's single-element result.
                        val customerLink = if (it.contains(",")) it.split(",")[position] else it
                        // 用系统 ACTION_VIEW 打开链接，找不到可处理的应用时另作处理
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(customerLink))
                        requireContext().startActivity(intent)
                    } catch (e: Exception) {
                        // Only ActivityNotFoundException leads to the fallback; any other
                        // exception from parsing or starting the activity is caught and dropped.
                        if (e is ActivityNotFoundException) {
                            val link = if (it.contains(",")) it.split(",")[position] else it
                            val url = if (link.startsWith("http")) link else "https://$link"
                            MoneyFormatter.openUrl(customer.context, url)
                        }
                    }
                }
                customer.adapter = adapter
            }
        }
        return view
    }

    /**
     * This listener is installed from onResume. Returning true for KEYCODE_BACK consumes the key,
     * and other keys fall through to default handling.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // 对dialog的按键事件进行监听
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // 拦截返回键，不让对话框被取消，防止点击返回键跳转底下页面
                Log.e("DialogInterface", "info")
                true
            }
            else -> false
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs in onResume because the dialog window exists by then; MATCH_PARENT in both
        // directions fills the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        try {
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val attributes = dialog?.window?.attributes
            if (attributes != null) {
                // SHORT_EDGES lets content draw into the cutout area; if the field is missing on
                // the device, the NoSuchFieldError is caught and logged.
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            // The attributes are assigned back so the window applies the changed cutout mode.
            dialog?.window?.attributes = attributes
        } catch (exception: NoSuchFieldError) {
            LogUtils2.log("fitNotch", "手机不是凉棚屏幕")
        }
        dialog?.setOnKeyListener(this)
    }
}
