/*
 * Maps an application record to the APPLICATION table as a Bonita business object: a registration
 * number, two nullable flags and an ordered list of CourseModule links held in the
 * APPLICATION_COURSES join table. The named queries back lookups by id, by registration number, by
 * either flag, and over all rows. Each list query is paired with a count query that uses the same
 * filter. The course list is read and changed through getCourses, so the add and remove helpers
 * act on the same instance the entity maps.
 */
package com.company.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OrderColumn;
import javax.persistence.Table;
import javax.persistence.Version;

import org.bonitasoft.engine.bdm.lazy.LazyLoaded;

/**
 * Business Object
 */
@Entity(name = "Application")
@Table(name = "APPLICATION")
@NamedQueries({
        // Every list query except the id lookup orders by persistenceId, so pages taken at
        // successive offsets neither overlap nor skip rows. The id lookup needs no order because
        // the key matches at most one row.
        @NamedQuery(name = "Application.findByPersistenceId", query = "SELECT a\n"
                + "FROM Application a\n" + "WHERE a.persistenceId= :persistenceId\n"),
        @NamedQuery(name = "Application.findByRegistrationNumber", query = "SELECT a\n"
                + "FROM Application a\n" + "WHERE a.registrationNumber= :registrationNumber\n" + "ORDER BY a.persistenceId"),
        @NamedQuery(name = "Application.findByIsComplete", query = "SELECT a\n"
                + "FROM Application a\n" + "WHERE a.isComplete= :isComplete\n" + "ORDER BY a.persistenceId"),
        @NamedQuery(name = "Application.findByIsRecommended", query = "SELECT a\n"
                + "FROM Application a\n" + "WHERE a.isRecommended= :isRecommended\n" + "ORDER BY a.persistenceId"),
        @NamedQuery(name = "Application.find", query = "SELECT a\n" + "FROM Application a\n"
                + "ORDER BY a.persistenceId"),
        @NamedQuery(name = "Application.countForFindByRegistrationNumber", query = "SELECT COUNT(a)\n"
                + "FROM Application a\n" + "WHERE a.registrationNumber= :registrationNumber\n"),
        @NamedQuery(name = "Application.countForFindByIsComplete", query = "SELECT COUNT(a)\n"
                + "FROM Application a\n" + "WHERE a.isComplete= :isComplete\n"),
        @NamedQuery(name = "Application.countForFindByIsRecommended", query = "SELECT COUNT(a)\n"
                + "FROM Application a\n" + "WHERE a.isRecommended= :isRecommended\n"),
        @NamedQuery(name = "Application.countForFind", query = "SELECT COUNT(a)\n" + "FROM Application a\n") })
public class Application implements org.bonitasoft.engine.bdm.Entity {

    // Filled in by the persistence provider when the entity is first persisted, and null before
    // that.
    @Id
    @GeneratedValue
    private Long persistenceId;

    // JPA optimistic-lock counter, bumped by the provider on each update, so writing back a stale
    // copy fails instead of silently overwriting newer data.
    @Version
    private Long persistenceVersion;

    // Optional, and limited to 255 characters by the column definition.
    @Column(name = "REGISTRATIONNUMBER", nullable = true, length = 255)
    private String registrationNumber;

    // Only MERGE cascades, so merging an Application merges its courses, but persisting or
    // removing it does not touch them. @OrderColumn stores each list position, so order survives a
    // reload. @JsonIgnore keeps the list out of JSON output.
    @ManyToMany(fetch = FetchType.LAZY, cascade = { CascadeType.MERGE })
    @JoinTable(name = "APPLICATION_COURSES", joinColumns = @JoinColumn(name = "APPLICATION_PID"), inverseJoinColumns = @JoinColumn(name = "COURSEMODULE_PID"))
    @OrderColumn
    @JsonIgnore
    private List<CourseModule> Courses = new ArrayList<>(10);

    @Column(name = "ISCOMPLETE", nullable = true)
    private Boolean isComplete;

    @Column(name = "ISRECOMMENDED", nullable = true)
    private Boolean isRecommended;

    public void setPersistenceId(Long persistenceId) {
        this.persistenceId = persistenceId;
    }

    /**
     * Default constructor
     */
    public Application() {
        super();
    }

    /**
     * @return the persistence id
     */
    @Override
    public Long getPersistenceId() {
        return persistenceId;
    }

    public void setPersistenceVersion(final Long persistenceVersion) {
        this.persistenceVersion = persistenceVersion;
    }

    /**
     * @return the persistence version
     */
    public Long getPersistenceVersion() {
        return persistenceVersion;
    }

    /**
     * @param registrationNumber
     *        the registrationNumber to set
     */
    public void setRegistrationNumber(final String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    /**
     * @return the registrationNumber
     */
    public String getRegistrationNumber() {
        return registrationNumber;
    }

    /**
     * @param Courses
     *        the Courses to set
     */
    public void setCourses(final List<CourseModule> Courses) {
        // A null field simply adopts the caller's list. Otherwise the argument is copied before
        // clear, so the existing list instance is kept and a call like setCourses(getCourses())
        // does not wipe itself. In this branch the argument must not be null.
        if (this.Courses == null) {
            this.Courses = Courses;
        } else {
            final List<CourseModule> list = new ArrayList<>(Courses);
            this.Courses.clear();
            this.Courses.addAll(list);
        }
    }

    /**
     * @return the Courses
     */
    @LazyLoaded
    public List<CourseModule> getCourses() {
        return this.Courses;
    }

    public void addToCourses(final CourseModule addTo) {
        // Going through getCourses rather than the field means the list has already been loaded.
        // The same course can be added twice.
        getCourses().add(addTo);
    }

    public void removeFromCourses(final CourseModule removeFrom) {
        // Removes only the first element equal to the argument and leaves any later duplicates.
        getCourses().remove(removeFrom);
    }

    /**
     * @param isComplete
     *        the isComplete to set
     */
    public void setIsComplete(final Boolean isComplete) {
        this.isComplete = isComplete;
    }

    /**
     * @return the isComplete
     */
    public Boolean isIsComplete() {
        // Can return null as well as true or false, so unboxing it without a check can throw.
        return isComplete;
    }

    /**
     * @param isRecommended
     *        the isRecommended to set
     */
    public void setIsRecommended(final Boolean isRecommended) {
        this.isRecommended = isRecommended;
    }

    /**
     * @return the isRecommended
     */
    public Boolean isIsRecommended() {
        return isRecommended;
    }
}
