/*
 * Declares one operation that saves a prospect, returns the resulting Prospect, and may fail with
 * ProspectServiceException.
 */
package com.welvodor.tunnels.prospect.service;

import com.welvodor.tunnels.prospect.service.exception.ProspectServiceException;
import com.welvodor.tunnels.prospect.service.model.Prospect;

public interface ProspectService {
	Prospect createOrUpdate(Prospect prospect) throws ProspectServiceException;
}
