/*
 * Shows a dialog that the back key and outside touches cannot close, offering an update download.
 * The confirm button starts a worker thread that streams url into
 * PlatformUtilities.getDownloadPath() and advances progressBar by each chunk. When the copy ends,
 * it posts back to the main thread to dismiss and either launch the package installer on the saved
 * file or show a failure toast. download depends on onCreate having already set progressBar.
 */
package com.galnorix.tool;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xjoy_kudong.dmsg.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import utility.jni.PlatformUtilities;

/**
 * Asks to download a new app package from url; confirm downloads it with progress into the
 * download path and opens the installer, cancel closes.
 */
public class DownLoadDialog extends Dialog {
	Context context;
	String url;
	ProgressBar progressBar;

	public DownLoadDialog(Context context, String url) {
		super(context);
		this.context = context;
		this.url = url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		setContentView(R.layout.dialog);
		((TextView) findViewById(R.id.title)).setText("发现新版本");
		((TextView) findViewById(R.id.tv)).setText("是否下载并安装新版本？");
		progressBar = (ProgressBar) findViewById(R.id.down_pb);
		findViewById(R.id.button_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.button_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabling the button stops a second tap from starting a parallel download into
				// the same file.
				v.setEnabled(false);
				new Thread() {
					@Override
					public void run() {
						download();
					}
				}.start();
			}
		});
	}

	void download() {
		try {
			URLConnection connection = new URL(url).openConnection();
			// The reported length becomes the bar's maximum, so adding the byte count of each
			// chunk fills it exactly; for example, a 5000-byte file ends at 5000 of 5000.
			progressBar.setMax(connection.getContentLength());
			InputStream in = connection.getInputStream();
			PlatformUtilities.createPath("");
			// The file takes the last path segment of url, so .../files/game.apk is saved as
			// game.apk in the download path, and FileOutputStream truncates any earlier file of
			// that name.
			final File file = new File(PlatformUtilities.getDownloadPath(), Uri.parse(url).getLastPathSegment());
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(file);
				byte[] buf = new byte[1024];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					progressBar.incrementProgressBy(n);
				}
			} finally {
				// Both streams are closed whether or not the copy fails; a failure still reaches
				// the outer catch and its toast.
				if (out != null) {
					out.close();
				}
				in.close();
			}
			// Posting through the progress bar moves the dismiss and the activity start from the
			// worker thread onto the main thread.
			progressBar.post(new Runnable() {
				@Override
				public void run() {
					dismiss();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// The package-archive MIME type on a file Uri makes the view intent open the
					// package installer for the downloaded file.
					intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					context.startActivity(intent);
				}
			});
		} catch (Exception e) {
			// A failure from the URL, the connection, the directory or the copy ends here and
			// replaces the installer with a network-failure toast.
			e.printStackTrace();
			progressBar.post(new Runnable() {
				@Override
				public void run() {
					dismiss();
					Toast.makeText(context, "下载失败，请检查网络", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
