/*
 * Key-value settings stored as a Properties file in a private app directory, with no cache. Each
 * read loads the file anew. Each write loads it, changes the loaded copy and rewrites the whole
 * file. A missing file reads as empty, and I/O errors are only printed.
 */
package org.alsator.android.base;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 应用配置：保存在应用私有目录 config/config 文件中的键值对，每次读写都从文件加载并写回文件。
 */
public class AppConfig {

	private static final String APP_CONFIG = "config";

	private static AppConfig appConfig;
	private Context mContext;

	public static AppConfig getAppConfig(Context context) {
		if (appConfig == null) {
			appConfig = new AppConfig();
		}
		// 每次取用都换成调用方的Context，配置文件总在当前应用的私有目录里
		appConfig.mContext = context;
		return appConfig;
	}

	/**
	 * 读取全部配置
	 */
	public Properties get() {
		Properties props = new Properties();
		File file = getConfigFile();
		if (file.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				// If loading fails partway, the keys read before the error are still returned.
				props.load(fis);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				close(fis);
			}
		}
		return props;
	}

	public String get(String key) {
		// Returns null when the key is absent.
		return get().getProperty(key);
	}

	public void set(Properties ps) {
		Properties props = get();
		props.putAll(ps);
		save(props);
	}

	public void set(String key, String value) {
		Properties props = get();
		props.setProperty(key, value);
		save(props);
	}

	/**
	 * Called with no keys, it still rewrites the file with its current contents.
	 */
	public void remove(String... key) {
		Properties props = get();
		for (String k : key) {
			props.remove(k);
		}
		save(props);
	}

	private File getConfigFile() {
		File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
		return new File(dirConf, APP_CONFIG);
	}

	private void save(Properties props) {
		FileOutputStream fos = null;
		try {
			// Opening the stream truncates the file, which is why the full set read just before
			// must be stored.
			fos = new FileOutputStream(getConfigFile());
			props.store(fos, null);
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(fos);
		}
	}

	private void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
