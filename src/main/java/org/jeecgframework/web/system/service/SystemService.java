/*
 * Extends the generic persistence operations with logging, find-or-create lookups for type groups
 * and types, and storing an uploaded file as a TSDocument.
 */
package org.jeecgframework.web.system.service;

import org.jeecgframework.core.common.model.common.UploadFile;
import org.jeecgframework.core.common.service.CommonService;
import org.jeecgframework.web.system.pojo.base.TSDocument;
import org.jeecgframework.web.system.pojo.base.TSType;
import org.jeecgframework.web.system.pojo.base.TSTypegroup;

/**
 * 系统服务
 */
public interface SystemService extends CommonService {

	/**
	 * Takes the type and level codes defined in Globals.
	 */
	void addLog(String logContent, Short logType, Short logLevel);

	TSTypegroup getTypeGroup(String typegroupcode, String typgroupename);

	TSType getType(String typecode, String typename, TSTypegroup tsTypegroup);

	TSDocument uploadFile(UploadFile uploadFile);
}
