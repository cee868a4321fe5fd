/*
 * Decides which work specs have all their constraints satisfied. It tracks them across seven
 * constraint controllers: battery charging, battery not low, storage not low, network connected,
 * unmetered, not roaming and network state. replaceTasks gives the same WorkSpec list to every
 * controller and registers this tracker as their callback. A controller reporting met constraints
 * only nominates ids, because each id is checked again against every controller before it is
 * passed on. Unmet reports are passed on as they are. All public methods synchronize on one lock,
 * so updates from controllers and task replacement never interleave.
 */
package work.constraints;

import work.model.WorkSpec;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import work.executor.TaskExecutor;

import work.logging.Logger;

import work.constraints.controllers.BatteryChargingController;
import work.constraints.controllers.BatteryNotLowController;
import work.constraints.controllers.ConstraintController;
import work.constraints.controllers.NetworkConnectedController;
import work.constraints.controllers.NetworkNotRoamingController;
import work.constraints.controllers.NetworkStateController;
import work.constraints.controllers.NetworkUnmeteredController;
import work.constraints.controllers.StorageNotLowController;

/**
 * A class that tracks {@link WorkSpec}s against a set of constraint controllers.
 */

public class WorkConstraintsTracker implements ConstraintController.OnConstraintUpdatedCallback {

    private static final String tag = Logger.tagWithPrefix("WorkConstraintsTracker");

    /**
     * Held by every public method. Java monitors are reentrant, so onAllConstrained can call
     * isConstrained while already holding it.
     */
    private final Object lock;
    /**
     * May be null. Then both callback methods still run their checks but pass nothing on.
     */
    private final WorkConstraintsCallback callback;
    /**
     * The array order sets the order isConstrained asks the controllers in, and so which
     * controller's name is logged when more than one constrains a spec.
     */
    private final ConstraintController[] constraintControllers;

    public WorkConstraintsTracker(
            Context context,
            TaskExecutor taskExecutor,
            WorkConstraintsCallback callback) {

        // With the application context, the long-lived controllers keep no reference to the
        // caller's possibly shorter-lived context.
        Context appContext = context.getApplicationContext();
        this.callback = callback;
        this.constraintControllers = new ConstraintController[] {
                new BatteryChargingController(appContext, taskExecutor),
                new BatteryNotLowController(appContext, taskExecutor),
                new StorageNotLowController(appContext, taskExecutor),
                new NetworkConnectedController(appContext, taskExecutor),
                new NetworkUnmeteredController(appContext, taskExecutor),
                new NetworkNotRoamingController(appContext, taskExecutor),
                new NetworkStateController(appContext, taskExecutor)
        };
        lock = new Object();
    }

    @Override
    public void onAllConstrained(List<String> workSpecIds) {
        synchronized (lock) {
            List<String> constrainedWorkSpecIds = new ArrayList<>();
            for (String workSpecId : workSpecIds) {
                if (isConstrained(workSpecId)) {
                    Logger.get().debug(tag, String.format("Constraints met for %s", workSpecId));
                    constrainedWorkSpecIds.add(workSpecId);
                }
            }

            if (callback != null) {
                callback.onAllConstrained(constrainedWorkSpecIds);
            }
        }
    }

    @Override
    public void onConstraintsUnmet(List<String> workSpecIds) {
        synchronized (lock) {
            if (callback != null) {
                callback.onConstraintsUnmet(workSpecIds);
            }
        }
    }

    /**
     * @param workSpecId The {@link WorkSpec} id of interest
     * @return {@code true} if no constraint controller constrains the {@link WorkSpec}
     */
    public boolean isConstrained(String workSpecId) {
        // Returns false as soon as any controller constrains the spec, and skips the rest. If the
        // battery charging controller constrains it, the other six are never asked. true means
        // every controller let it through. An id that no controller tracks also yields true,
        // provided each controller reports it unconstrained.
        synchronized (lock) {
            for (ConstraintController constraintController : constraintControllers) {
                if (constraintController.isConstrained(workSpecId)) {
                    Logger.get().debug(tag, String.format("Work %s constrained by %s", workSpecId,
                            constraintController.getClass().getSimpleName()));

                    return false;
                }
            }
        return true;
        }
    }

    /**
     * Replaces the {@link WorkSpec}s tracked by the constraint controllers.
     *
     * @param workSpecs The {@link WorkSpec}s to track
     */
    public void replaceTasks(List<WorkSpec> workSpecs) {
        synchronized (lock) {
            // remove all callbacks, do the replace and add the callbacks back.

            // null out the callback
            for (ConstraintController constraintController : constraintControllers) {
                constraintController.setCallback(null);
            }

            // replace tasks
            for (ConstraintController constraintController : constraintControllers) {
                constraintController.replace(workSpecs);
            }

            // add the callback back again.
            for (ConstraintController constraintController : constraintControllers) {
                constraintController.setCallback(this);
            }
        }
    }

    /**
     * Resets all the constraint controllers.
     */
    public void reset() {
        synchronized (lock) {
            for (ConstraintController constraintController : constraintControllers) {
                constraintController.reset();
            }
        }
    }
}
