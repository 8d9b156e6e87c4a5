/*
 * Spring service that implements SystemService on top of CommonServiceImpl. Both type lookups
 * query first, return the first match, and save a new row only when nothing matches. uploadFile
 * writes the first uploaded file below the web application root and then records it in the
 * TSDocument it was given.
 */
package org.jeecgframework.web.system.service.impl;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import org.jeecgframework.core.common.exception.BusinessException;
import org.jeecgframework.core.common.model.common.UploadFile;
import org.jeecgframework.core.common.service.impl.CommonServiceImpl;
import org.jeecgframework.core.util.LogUtil;
import org.jeecgframework.web.system.pojo.base.TSDocument;
import org.jeecgframework.web.system.pojo.base.TSType;
import org.jeecgframework.web.system.pojo.base.TSTypegroup;
import org.jeecgframework.web.system.service.SystemService;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

@Service("systemService")
public class SystemServiceImpl extends CommonServiceImpl implements SystemService {

	public void addLog(String logContent, Short logType, Short logLevel) {
		// Only writes to the log; type 3, level 1 and "x" give "日志类型:3 级别:1 x".
		LogUtil.info("日志类型:" + logType + " 级别:" + logLevel + " " + logContent);
	}

	public TSTypegroup getTypeGroup(String typegroupcode, String typgroupename) {
		List<TSTypegroup> groups = findByProperty(TSTypegroup.class, "typegroupcode", typegroupcode);
		if (!groups.isEmpty()) {
			return groups.get(0);
		}
		TSTypegroup group = new TSTypegroup();
		group.setTypegroupcode(typegroupcode);
		group.setTypegroupname(typgroupename);
		save(group);
		return group;
	}

	public TSType getType(String typecode, String typename, TSTypegroup tsTypegroup) {
		// findHql numbers the two placeholders ?1 and ?2 and binds typecode and the group entity
		// to them in that order.
		List<TSType> types = findHql("from TSType where typecode = ? and tsTypegroup = ?", typecode, tsTypegroup);
		if (!types.isEmpty()) {
			return types.get(0);
		}
		TSType type = new TSType();
		type.setTypecode(typecode);
		type.setTypename(typename);
		type.setTSTypegroup(tsTypegroup);
		save(type);
		return type;
	}

	public TSDocument uploadFile(UploadFile uploadFile) {
		TSDocument document = (TSDocument) uploadFile.getObject();
		// Takes only the first file of the request; a request with no file makes next() throw
		// NoSuchElementException.
		MultipartFile file = uploadFile.getMultipartRequest().getFileMap().values().iterator().next();
		// Example: cusPath "weibo" and a.png give /upload/weibo/<random uuid>.png, so uploads with
		// the same name never overwrite each other.
		String path = "/upload/" + uploadFile.getCusPath() + "/" + UUID.randomUUID() + "." + StringUtils.getFilenameExtension(file.getOriginalFilename());
		File dest = new File(uploadFile.getMultipartRequest().getServletContext().getRealPath("/"), path);
		// Creates any missing folders so that the target folder exists before the file is written.
		dest.getParentFile().mkdirs();
		try {
			file.transferTo(dest.toPath());
		} catch (IOException e) {
			throw new BusinessException(e.getMessage());
		}
		document.setAttachmenttitle(file.getOriginalFilename());
		document.setRealpath(path);
		// saveOrUpdate inserts a new document and also updates one that was loaded earlier.
		saveOrUpdate(document);
		return document;
	}
}
