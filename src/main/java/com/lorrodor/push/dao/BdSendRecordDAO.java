/*
 * Spring repository for BdSendRecord rows, using only the inherited BasicDAO methods.
 */
package com.lorrodor.push.dao;

import com.lorrodor.push.pojo.BdSendRecord;

import org.springframework.stereotype.Repository;

@Repository
public class BdSendRecordDAO extends BasicDAO<BdSendRecord> {
	

	
	
	
}
