/*
 * Reads Application rows through JPA named queries, each looked up as "Application." plus the
 * query name given by the calling method. Every finder passes through list, which builds a typed
 * query with query, binds at most one named parameter and then applies paging; count methods use
 * the same query helper with a Long result and a single row. The EntityManager is supplied by the
 * caller and kept for the object's lifetime, and no method here opens or commits a transaction.
 */
package com.company.model;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

public class ApplicationDAOImpl implements ApplicationDAO {

    private final EntityManager entityManager;

    public ApplicationDAOImpl(final EntityManager entityManager) {
        this.entityManager = entityManager;
    }

    @Override
    public Application findByPersistenceId(final Long persistenceId) {
        // Asks for a page of at most one row starting at zero, so an unknown id gives an empty
        // list and null instead of the NoResultException that getSingleResult would throw.
        final List<Application> found = list("findByPersistenceId", "persistenceId", persistenceId, 0, 1);
        return found.isEmpty() ? null : found.get(0);
    }

    @Override
    public List<Application> findByRegistrationNumber(final String registrationNumber, final int startIndex,
            final int maxResults) {
        return list("findByRegistrationNumber", "registrationNumber", registrationNumber, startIndex, maxResults);
    }

    @Override
    public List<Application> findByIsComplete(final Boolean isComplete, final int startIndex, final int maxResults) {
        return list("findByIsComplete", "isComplete", isComplete, startIndex, maxResults);
    }

    @Override
    public List<Application> findByIsRecommended(final Boolean isRecommended, final int startIndex,
            final int maxResults) {
        return list("findByIsRecommended", "isRecommended", isRecommended, startIndex, maxResults);
    }

    @Override
    public List<Application> find(final int startIndex, final int maxResults) {
        // A null parameter name makes query skip binding, so the named "find" query must take no
        // parameters.
        return list("find", null, null, startIndex, maxResults);
    }

    @Override
    public Long countForFindByRegistrationNumber(final String registrationNumber) {
        return query("countForFindByRegistrationNumber", Long.class, "registrationNumber", registrationNumber)
                .getSingleResult();
    }

    @Override
    public Long countForFindByIsComplete(final Boolean isComplete) {
        return query("countForFindByIsComplete", Long.class, "isComplete", isComplete).getSingleResult();
    }

    @Override
    public Long countForFindByIsRecommended(final Boolean isRecommended) {
        return query("countForFindByIsRecommended", Long.class, "isRecommended", isRecommended).getSingleResult();
    }

    @Override
    public Long countForFind() {
        return query("countForFind", Long.class, null, null).getSingleResult();
    }

    @Override
    public Application newInstance() {
        return new Application();
    }

    private List<Application> list(final String name, final String parameter, final Object value,
            final int startIndex, final int maxResults) {
        // startIndex is a zero-based offset and maxResults a page size; for example startIndex 2
        // with maxResults 2 over three matches returns only the third.
        return query(name, Application.class, parameter, value).setFirstResult(startIndex)
                .setMaxResults(maxResults).getResultList();
    }

    private <T> TypedQuery<T> query(final String name, final Class<T> type, final String parameter,
            final Object value) {
        final TypedQuery<T> query = entityManager.createNamedQuery("Application." + name, type);
        // When parameter is null, value is ignored and the query runs unbound.
        return parameter == null ? query : query.setParameter(parameter, value);
    }
}
