/*
 * Checks the Application mapping and every ApplicationDAO method against a real EntityManager.
 * Before each test, open builds the factory, entity manager and DAO, and close releases them
 * afterwards. The store helpers commit each entity in its own transaction and return the managed
 * copy, and tests compare that copy with what the DAO returns.
 */
package com.company.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.OptimisticLockException;
import javax.persistence.Persistence;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Each test opens the shipped persistence unit on a new in-memory database.
public class ModelTest {

    private EntityManagerFactory factory;

    private EntityManager entityManager;

    private ApplicationDAO dao;

    @Before
    public void open() {
        factory = Persistence.createEntityManagerFactory("model");
        entityManager = factory.createEntityManager();
        dao = new ApplicationDAOImpl(entityManager);
    }

    @After
    public void close() {
        entityManager.close();
        factory.close();
    }

    private <T> T store(final T entity) {
        entityManager.getTransaction().begin();
        // merge runs inside its own committed transaction so later queries see the row; the
        // returned copy holds the id and version, and the argument is left unmanaged.
        final T stored = entityManager.merge(entity);
        entityManager.getTransaction().commit();
        return stored;
    }

    private Application store(final String registrationNumber, final Boolean isComplete,
            final Boolean isRecommended, final CourseModule... courses) {
        final Application application = new Application();
        application.setRegistrationNumber(registrationNumber);
        application.setIsComplete(isComplete);
        application.setIsRecommended(isRecommended);
        // List.of rejects null elements, and the order given here is the order the first test
        // expects to read back.
        application.setCourses(List.of(courses));
        return store(application);
    }

    @Test
    public void storesAnApplicationWithItsCourseModulesInOrder() {
        // This module is already persisted, so the application mixes a new module with an existing
        // one.
        final CourseModule storedBefore = store(new CourseModule());
        final Application stored = store("A-1", true, false, new CourseModule(), storedBefore);
        // Clearing detaches every instance, so find must load from the database instead of
        // returning the cached object.
        entityManager.clear();

        final Application read = entityManager.find(Application.class, stored.getPersistenceId());
        assertEquals("A-1", read.getRegistrationNumber());
        assertTrue(read.isIsComplete());
        assertFalse(read.isIsRecommended());
        assertEquals(stored.getCourses().get(0).getPersistenceId(), read.getCourses().get(0).getPersistenceId());
        assertEquals(storedBefore.getPersistenceId(), read.getCourses().get(1).getPersistenceId());
    }

    @Test
    public void aMergedChangeRaisesTheVersionAndAStaleCopyFails() {
        final Application stale = store(new Application());
        // stale is now detached with its first version; store returns a different object, so stale
        // keeps the old version number while the merged copy gets a higher one.
        entityManager.clear();
        stale.setIsComplete(true);
        assertTrue(store(stale).getPersistenceVersion() > stale.getPersistenceVersion());

        entityManager.clear();
        stale.setIsRecommended(true);
        entityManager.getTransaction().begin();
        // stale still carries the superseded version, so merging it conflicts with the row and
        // raises OptimisticLockException.
        assertThrows(OptimisticLockException.class, () -> entityManager.merge(stale));
    }

    @Test
    public void setCoursesKeepsItsOwnListAndRemoveTakesTheFirstEqualOnly() {
        final Application application = new Application();
        final CourseModule module = new CourseModule();
        final CourseModule other = new CourseModule();
        application.setCourses(List.of(module, other, module));
        // Passing the application its own list must not empty it, as the assertion below checks.
        application.setCourses(application.getCourses());
        assertEquals(List.of(module, other, module), application.getCourses());

        // Only the first of the two equal entries is removed, like List.remove(Object).
        application.removeFromCourses(module);
        assertEquals(List.of(other, module), application.getCourses());
    }

    @Test
    public void findsByPersistenceId() {
        final Application stored = store("A-1", true, true);
        assertEquals(stored, dao.findByPersistenceId(stored.getPersistenceId()));
        // No row was stored with the next id, so the finder returns null.
        assertNull(dao.findByPersistenceId(stored.getPersistenceId() + 1));
    }

    @Test
    public void pagesByRegistrationNumberInPersistenceIdOrder() {
        final Application first = store("A-1", null, null);
        // A row with a null registration number sits between matches, showing paging skips
        // non-matching rows.
        store(null, null, null);
        final Application second = store("A-1", null, null);
        final Application third = store("A-1", null, null);
        assertEquals(List.of(first, second), dao.findByRegistrationNumber("A-1", 0, 2));
        // Offset 2 with page size 2 over three matches leaves only the third.
        assertEquals(List.of(third), dao.findByRegistrationNumber("A-1", 2, 2));
        assertEquals((Long) 3L, dao.countForFindByRegistrationNumber("A-1"));
        // Comparing with a null parameter is never true in SQL, so null finds nothing and counts
        // 0.
        assertEquals(List.of(), dao.findByRegistrationNumber(null, 0, 10));
        assertEquals((Long) 0L, dao.countForFindByRegistrationNumber(null));
    }

    @Test
    public void findsByIsCompleteNeverANullOne() {
        final Application complete = store("A-1", true, null);
        final Application incomplete = store("A-2", false, null);
        // A null isComplete matches neither true nor false.
        store("A-3", null, null);
        assertEquals(List.of(complete), dao.findByIsComplete(true, 0, 10));
        assertEquals(List.of(incomplete), dao.findByIsComplete(false, 0, 10));
        assertEquals((Long) 1L, dao.countForFindByIsComplete(false));
    }

    @Test
    public void findsByIsRecommended() {
        final Application recommended = store("A-1", null, true);
        store("A-2", null, false);
        assertEquals(List.of(recommended), dao.findByIsRecommended(true, 0, 10));
        assertEquals((Long) 1L, dao.countForFindByIsRecommended(true));
    }

    @Test
    public void findsAllWithTheirCount() {
        final Application first = store("A-1", true, true);
        final Application second = store("B-2", false, false);
        assertEquals(List.of(first, second), dao.find(0, 10));
        assertEquals((Long) 2L, dao.countForFind());
    }

    @Test
    public void newInstanceIsFoundOnlyOnceStored() {
        final Application application = dao.newInstance();
        assertNull(application.getPersistenceId());
        // newInstance only constructs the object, so nothing is counted until it is stored.
        assertEquals((Long) 0L, dao.countForFind());
        assertEquals(List.of(store(application)), dao.find(0, 10));
    }
}
