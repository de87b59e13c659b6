package com.live.fox.ui.game

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.live.fox.R
import live.kotlin.code.ui.homegame.GameCentreFragment

/** Every game, as the game tab shows them, opened from a live room; its back button closes it. */
class AllGameActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_game)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.all_game_content, GameCentreFragment(true)).commit()
        }
    }
}
