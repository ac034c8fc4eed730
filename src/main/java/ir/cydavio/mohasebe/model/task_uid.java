/*
 * Pairs a unique id string with an updatedAt string; both are required by the only constructor.
 */
package ir.cydavio.mohasebe.model;

public class task_uid {
    public String uniqId, updatedAt;

    public task_uid(String uniqId, String updatedAt) {
        this.uniqId = uniqId;
        this.updatedAt = updatedAt;
    }
}
