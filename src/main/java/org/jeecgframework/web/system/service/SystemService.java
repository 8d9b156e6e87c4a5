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
	 * 记录日志
	 */
	public void addLog(String logContent, Short logType, Short logLevel);

	/**
	 * 取分组，没有则新建
	 */
	public TSTypegroup getTypeGroup(String typegroupcode, String typgroupename);

	/**
	 * 取分组中的类型，没有则新建
	 */
	public TSType getType(String typecode, String typename, TSTypegroup tsTypegroup);

	/**
	 * 把上传的文件存到网站根目录的 upload/自定义目录 下，保存并返回文件信息
	 */
	public TSDocument uploadFile(UploadFile uploadFile);
}
