/*
 * Carries a multipart request, the entity that records the upload, and an optional folder name
 * into SystemServiceImpl.uploadFile.
 */
package org.jeecgframework.core.common.model.common;

import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 上传文件
 */
public class UploadFile {
	private MultipartHttpServletRequest multipartRequest;
	private Object object;
	/**
	 * Folder segment placed between /upload/ and the generated file name; it must be set before
	 * uploadFile builds the path from it.
	 */
	private String cusPath;

	public UploadFile(MultipartHttpServletRequest multipartRequest, Object object) {
		this.multipartRequest = multipartRequest;
		this.object = object;
	}

	public MultipartHttpServletRequest getMultipartRequest() {
		return multipartRequest;
	}

	public Object getObject() {
		return object;
	}

	public String getCusPath() {
		return cusPath;
	}

	public void setCusPath(String cusPath) {
		this.cusPath = cusPath;
	}
}
