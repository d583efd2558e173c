/*
 * Uses persistence unit "model", writes all rows inside one transaction, then calls each finder
 * with its matching count and prints the resulting ids.
 */
package com.company.model;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

// Stores one application per argument, as the host engine would, then prints what the DAO finds.
public class Example {

    public static void main(final String[] args) {
        final EntityManagerFactory factory = Persistence.createEntityManagerFactory("model");
        final EntityManager entityManager = factory.createEntityManager();
        final ApplicationDAO dao = new ApplicationDAOImpl(entityManager);
        final List<Application> stored = new ArrayList<>();
        entityManager.getTransaction().begin();
        for (final String registrationNumber : args) {
            final Application application = dao.newInstance();
            application.setRegistrationNumber(registrationNumber);
            // Only the first argument sees an empty stored list, so it alone is complete and
            // recommended; with arguments A and B, A gets true and B gets false.
            application.setIsComplete(stored.isEmpty());
            application.setIsRecommended(stored.isEmpty());
            application.addToCourses(new CourseModule());
            // merge returns a managed copy that carries the generated id, while the instance
            // passed in stays detached, so the returned copy is the one kept.
            stored.add(entityManager.merge(application));
        }
        entityManager.getTransaction().commit();

        // Reading args[0] needs at least one argument; with none this throws
        // ArrayIndexOutOfBoundsException after an empty commit.
        print("findByRegistrationNumber(" + args[0] + ")", dao.findByRegistrationNumber(args[0], 0, 10),
                dao.countForFindByRegistrationNumber(args[0]));
        print("findByIsComplete(true)", dao.findByIsComplete(true, 0, 10), dao.countForFindByIsComplete(true));
        // false matches every application except the first.
        print("findByIsRecommended(false)", dao.findByIsRecommended(false, 0, 10),
                dao.countForFindByIsRecommended(false));
        print("find(0, 10)", dao.find(0, 10), dao.countForFind());
        final Long id = stored.get(0).getPersistenceId();
        System.out.println("findByPersistenceId(" + id + "): " + dao.findByPersistenceId(id).getRegistrationNumber());
        // Prints null when no application has this id, because findByPersistenceId returns null
        // rather than throwing.
        System.out.println("findByPersistenceId(" + (id - 1) + "): " + dao.findByPersistenceId(id - 1));
        factory.close();
    }

    /**
     * The count comes from a separate query that ignores paging, so it can exceed the number of
     * ids shown on the page.
     */
    private static void print(final String call, final List<Application> page, final Long count) {
        System.out.println(call + ": ids " + page.stream().map(Application::getPersistenceId)
                .collect(Collectors.toList()) + ", count " + count);
    }
}
