package com.zaldavia.dev.libs.support;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 文件上传: wraps a file as a multipart form part.
 */
public class UploadWrapper {

    public static MultipartBody.Part uploadFilePart(String name, String filePath) {
        File file = new File(filePath);
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        // The form field is name, and the sent filename is the path's last element:
        // "/sdcard/a.jpg" gives "a.jpg".
        return MultipartBody.Part.createFormData(name, file.getName(), body);
    }
}
