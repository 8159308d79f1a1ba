package app.tasks;

interface TaskListener extends OnSuccessListener, OnFailureListener, OnCanceledListener {}
