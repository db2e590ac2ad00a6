/*
 * Spring repository for BdUserRecord rows, with no methods beyond BasicDAO's.
 */
package com.lorrodor.push.dao;

import com.lorrodor.push.pojo.BdUserRecord;

import org.springframework.stereotype.Repository;

@Repository
public class BdUserRecordDAO extends BasicDAO<BdUserRecord> {
	

}
