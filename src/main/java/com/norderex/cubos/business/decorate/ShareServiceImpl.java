/*
 * Registers an implementation of PublishShareService through the ServiceImpl annotation; it
 * declares no members of its own.
 */
package com.norderex.cubos.business.decorate;

import my.maya.android.sdk.service_annotation.ServiceImpl;
import my.maya.android.sdk.service_publish_share.PublishShareService;

@ServiceImpl(PublishShareService.class)
public class ShareServiceImpl implements PublishShareService {
}
