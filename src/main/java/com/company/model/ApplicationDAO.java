/*
 * Declares the lookups for Application that mirror its named queries. Each find method returns one
 * page of results chosen by startIndex and maxResults, and the count method with the matching name
 * gives the total across all pages.
 */
package com.company.model;

import java.util.List;

import org.bonitasoft.engine.bdm.dao.BusinessObjectDAO;

public interface ApplicationDAO extends BusinessObjectDAO {

    Application findByPersistenceId(Long persistenceId);

    List<Application> findByRegistrationNumber(String registrationNumber,
            int startIndex, int maxResults);

    List<Application> findByIsComplete(Boolean isComplete, int startIndex,
            int maxResults);

    List<Application> findByIsRecommended(Boolean isRecommended,
            int startIndex, int maxResults);

    List<Application> find(int startIndex, int maxResults);

    /**
     * For example, 25 matches with maxResults 10 give three pages, at startIndex 0, 10 and 20.
     */
    Long countForFindByRegistrationNumber(String registrationNumber);

    Long countForFindByIsComplete(Boolean isComplete);

    Long countForFindByIsRecommended(Boolean isRecommended);

    Long countForFind();

    Application newInstance();

}
