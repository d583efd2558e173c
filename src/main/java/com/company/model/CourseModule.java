/*
 * Maps a JPA entity to table COURSEMODULE that holds only a generated identifier and an
 * optimistic-lock version, both exposed read-only through the engine's Entity interface.
 */
package com.company.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

/**
 * Business Object: a course module that applications list.
 */
@Entity(name = "CourseModule")
@Table(name = "COURSEMODULE")
public class CourseModule implements org.bonitasoft.engine.bdm.Entity {

    /**
     * Stays null until the provider persists the entity and assigns it.
     */
    @Id
    @GeneratedValue
    private Long persistenceId;

    @Version
    private Long persistenceVersion;

    @Override
    public Long getPersistenceId() {
        return persistenceId;
    }

    @Override
    public Long getPersistenceVersion() {
        return persistenceVersion;
    }
}
