package com.live.fox.ui.game

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.callback.DispatchListener
import com.live.fox.R
import com.live.fox.ui.view.MoveBallView
import live.kotlin.code.entity.WebGame

/** A started web game full screen, with a floating ball whose menu reloads it, opens the wallet or goes back. */
class GameFullWebViewActivity : AppCompatActivity() {
    lateinit var webView: WebView

    /** The game's type as the launcher gave it; 0 is a game without a wallet. */
    var gameId = 0

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val game = intent.getParcelableExtra<WebGame>(EXTRA_GAME)!!
        gameId = game.type
        requestedOrientation = if (screenOrientation == "horizontal") ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_game_full_web_view)
        webView = findViewById(R.id.game_full_web_view)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        findViewById<MoveBallView>(R.id.game_full_ball).setOnMenuClickListener(DispatchListener(this, 0))
        webView.loadUrl(game.forwardUrl.orEmpty())
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_GAME = "web game"

        /** "horizontal" shows the games in landscape. */
        @JvmStatic
        var screenOrientation = ""

        @JvmStatic
        fun start(activity: Activity?, game: WebGame) {
            activity?.startActivity(Intent(activity, GameFullWebViewActivity::class.java).putExtra(EXTRA_GAME, game))
        }
    }
}
