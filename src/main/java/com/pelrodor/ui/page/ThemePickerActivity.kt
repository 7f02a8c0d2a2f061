package com.pelrodor.ui.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.pelrodor.ui.theme.AppTheme

class ThemePickerActivity : ComponentActivity() {
    companion object {
        /**
         * When this extra is absent, it reads as true, matching the createIntent default.
         */
        const val EXTRA_ALLOW_ARCHIVE = "allow_archive"
        // 返回所选主题文件的路径
        const val EXTRA_RESULT_FILE_PATH = "result_file_path"
        const val ACTION_PICK_THEME = "com.pelrodor.action.PICK_THEME"

        /**
         * 创建主题选择 Activity 的 Intent
         * @param context 上下文
         * @param allowArchive 是否允许导入压缩包
         */
        fun createIntent(context: Context, allowArchive: Boolean = true): Intent {
            return Intent(context, ThemePickerActivity::class.java).apply {
                putExtra(EXTRA_ALLOW_ARCHIVE, allowArchive)
                // The Intent also names the class explicitly, so that component decides which
                // activity starts.
                this.action = ACTION_PICK_THEME
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 从 Intent 中取出是否允许导入压缩包的配置
        val allowArchive = intent.getBooleanExtra(EXTRA_ALLOW_ARCHIVE, true)
        setContent {
            AppTheme {
                showThemePickerScreen(
                    allowArchive = allowArchive,
                    onCancel = { this.finish() },
                    onSelect = { path ->
                        // 把所选主题文件的路径返回给调用方
                        val resultIntent = Intent().apply {
                            putExtra(EXTRA_RESULT_FILE_PATH, path)
                        }
                        setResult(RESULT_OK, resultIntent)
                        this.finish()
                    }
                )
            }
        }
    }
}
