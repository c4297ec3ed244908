/*
 * Copies one file to another path in fixed-size chunks.
 */
package com.rennoria.aouccting.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 类描述：文件工具
 */
public class FileUtil {

	// 复制文件 from 到 to，已存在时覆盖
	public static void cp(String from, String to) throws IOException {
		InputStream in = new FileInputStream(from);
		try {
			OutputStream out = new FileOutputStream(to);
			try {
				// Only the len bytes actually read are written, so a short last chunk is copied
				// exactly.
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				// The nested finally blocks close the output and then the input, even when reading
				// or writing throws.
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
