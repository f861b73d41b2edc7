/*
 * Queues work to run at camera lifecycle points. Callers post runnables to the start, resume or
 * stop queue, and the node callbacks h(), l() and b() drain the matching queue on the UI thread in
 * the order the tasks were posted. Enqueueing is also sent to the UI thread, so additions and
 * polls of the ArrayDeque queues both happen there. All other interface callbacks are empty.
 */
package com.elrovio.camera;

import android.support.annotation.NonNull;

import com.norsato.util.ThreadUtils;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.c.a.CameraStateEventNode;
import com.renvozo.library.camera.c.a.q;
import com.renvozo.library.camera.c.CameraNodesServer;
import com.renvozo.library.g.a.e.a.CameraFrame;
import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayDeque;
import java.util.Queue;

public class CameraTaskQueue implements CameraStateEventNode,q {
    /**
     * ArrayDeque is not thread-safe, which is why every add and every drain goes through
     * ThreadUtils.runOnUiThread.
     */
    public Queue<Runnable> cameraStartTasks = new ArrayDeque<>();
    public Queue<Runnable> cameraResumeTasks = new ArrayDeque<>();
    public Queue<Runnable> cameraStopTasks = new ArrayDeque<>();
    public CameraTaskQueue(){

    }
    public void postOnCameraStart(Runnable runnable){
        ThreadUtils.runOnUiThread(()->cameraStartTasks.add(runnable));
    }
    public void postOnCameraResume(Runnable runnable){
        ThreadUtils.runOnUiThread(()->cameraResumeTasks.add(runnable));
    }
    public void postOnCameraStop(Runnable runnable){
        ThreadUtils.runOnUiThread(()->cameraStopTasks.add(runnable));
    }
    @Override
    public void f() {

    }

    @Override
    public void g() {
        // Logs a marker after the camera starts its preview; no queue is touched here.
        Debug.h("camdev", "afterCameraStartPreview");
    }

    @Override
    public void i() {

    }

    @Override
    public void j() {

    }

    @Override
    public void k() {

    }

    @Override
    public void h() {
        // This check avoids posting a drain for an empty queue. It runs on the calling thread,
        // while the loop inside re-checks on the UI thread.
        if (cameraStartTasks.isEmpty()) {
            return;
        }
        ThreadUtils.runOnUiThread(()->{
                    while (!cameraStartTasks.isEmpty()) {
                        // Each task is removed before it runs. A task that throws is therefore not
                        // retried, and the tasks behind it stay queued until the next drain.
                        cameraStartTasks.poll().run();
                    }
                }
        );
    }

    @Override
    public void l() {
        if (cameraResumeTasks.isEmpty()) {
            return;
        }
        ThreadUtils.runOnUiThread(()->{
                    while (!cameraResumeTasks.isEmpty()) {
                        // Same drain pattern as the start queue, applied to the resume tasks.
                        cameraResumeTasks.poll().run();
                    }
                }
        );
    }

    @Override
    public void b() {
        if (cameraStopTasks.isEmpty()) {
            return;
        }
        ThreadUtils.runOnUiThread(()->{
                    while (!cameraStopTasks.isEmpty()) {
                        // Same drain pattern, applied to the stop tasks.
                        cameraStopTasks.poll().run();
                    }
                }
        );
    }

    @Override
    public void a(@NonNull MTCamera.c_2 c_2) {

    }

    @Override
    public void a(@NonNull MTCamera.c_2 oldFeature, @NonNull MTCamera.c_2 newFeature) {

    }

    @Override
    public void a(MTCamera.h_2 CameraNodesServer) {

    }

    @Override
    public void a(MTCamera camera, MTCamera.h_2 CameraNodesServer) {

    }

    @Override
    public void a(CameraNodesServer nodesServer) {

    }

    @Override
    public CameraNodesServer getNodesServer() {
        return null;
    }

    @Override
    public void a(CameraFrame renderConfigs) {

    }

    @Override
    public void a(String extra) {

    }

    @Override
    public void b(String extra) {

    }

    @Override
    public void c() {

    }

    @Override
    public void d() {

    }

    @Override
    public void e() {

    }
}
